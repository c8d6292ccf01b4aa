package com.android.dress.library.multi.extend;

import android.util.Log;

import com.android.dress.library.multi.parser.ParserUtil;
import com.android.dress.library.multi.utils.TextureUtils;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.FiniteTimeAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An animation read from a JSON asset:
 * {"duration": seconds, "images": [{"image": asset path, "points": [[x, y], ...]}, ...]}.
 * Points are offsets from the model position in design units. Each image moves through its points
 * at an even pace over the duration; when the duration ends the images are removed and the
 * listener is told.
 */
public class CurveAction {

	public interface ICurveActionListener {
		void onActionEnd();
	}

	private final ICurveActionListener _listener;
	private final List<Sprite> _sprites = new ArrayList<Sprite>();
	private final List<Action> _actions = new ArrayList<Action>();
	private float _duration;
	private Node _parent;
	private boolean _ended;

	public CurveAction(String jsonAsset, float scale, float modelX, float modelY, ICurveActionListener listener) {
		_listener = listener;
		try {
			JSONObject json = new JSONObject(ParserUtil.readText(Director.getInstance().getContext().getAssets().open(jsonAsset)));
			_duration = (float) json.getDouble("duration");
			JSONArray images = json.getJSONArray("images");
			for (int i = 0; i < images.length(); i++) {
				JSONObject image = images.getJSONObject(i);
				JSONArray points = image.getJSONArray("points");
				int n = points.length();
				float[] xs = new float[n];
				float[] ys = new float[n];
				for (int p = 0; p < n; p++) {
					xs[p] = modelX + (float) points.getJSONArray(p).getDouble(0) * scale;
					ys[p] = modelY + (float) points.getJSONArray(p).getDouble(1) * scale;
				}
				Sprite sprite = TextureUtils.getSpritePNG(image.getString("image"));
				sprite.setScale(scale);
				sprite.setRelativeAnchorPoint(true);
				sprite.setAnchor(0.5f, 0.5f);
				sprite.setPosition(xs[0], ys[0]);
				_sprites.add(sprite);
				if (n > 1) {
					FiniteTimeAction[] moves = new FiniteTimeAction[n - 1];
					for (int p = 1; p < n; p++) {
						moves[p - 1] = MoveTo.make(_duration / (n - 1), xs[p - 1], ys[p - 1], xs[p], ys[p]);
					}
					_actions.add(n == 2 ? moves[0] : Sequence.make(moves));
				} else {
					_actions.add(null);
				}
			}
		} catch (Exception e) {
			// A missing or broken animation plays as an empty one, so the caller still gets its end.
			Log.w("CurveAction", jsonAsset + ": " + e);
			_sprites.clear();
			_actions.clear();
			_duration = 0f;
		}
	}

	public void run(Node parent, int z) {
		_parent = parent;
		for (int i = 0; i < _sprites.size(); i++) {
			parent.addChild(_sprites.get(i), z);
			if (_actions.get(i) != null) {
				_sprites.get(i).runAction(_actions.get(i));
			}
		}
		parent.runAction(Sequence.make(DelayTime.make(_duration), CallFunc.make(this, "onEnd")));
	}

	/** Called by the CallFunc when the duration is over. */
	public void onEnd() {
		if (_ended) {
			return;
		}
		_ended = true;
		for (Sprite s : _sprites) {
			_parent.removeChild(s, true);
		}
		if (_listener != null) {
			_listener.onActionEnd();
		}
	}
}
