package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;
import java.util.List;

/** Test helper: walks the engine stand-in's scene graph as a player sees it. */
public final class Nodes {
	private Nodes() {
	}

	/** The image a node shows: a sprite's texture, or a button's shown face. */
	public static String image(Node n) {
		if (n instanceof Sprite && ((Sprite) n).getTexture() != null) {
			return ((Sprite) n).getTexture().toString();
		}
		if (n instanceof Button) {
			for (Node c : n.mChildren) {
				if (c.mVisible && c.mZOrder == -1) return image(c);
			}
		}
		return null;
	}

	public static boolean shown(Node n) {
		for (; n != null; n = n.mParent) {
			if (!n.mVisible) return false;
		}
		return true;
	}

	/** Every node under root that is shown, in drawing order. */
	public static List<Node> visible(Node root) {
		List<Node> out = new ArrayList<Node>();
		collect(root, out);
		return out;
	}

	private static void collect(Node n, List<Node> out) {
		if (!n.mVisible) return;
		out.add(n);
		for (Node c : new ArrayList<Node>(n.mChildren)) collect(c, out);
	}

	/** The last shown node of the type showing the image (the topmost), or null. */
	public static <T extends Node> T find(Node root, Class<T> type, String image) {
		T found = null;
		for (Node n : visible(root)) {
			if (type.isInstance(n) && image.equals(image(n))) found = type.cast(n);
		}
		return found;
	}

	/** The window point (y down) at the centre of the node's box. */
	public static float[] centre(Node n) {
		WYPoint o = n.convertToNodeSpace(0, 0);
		WYPoint x = n.convertToNodeSpace(1, 0);
		WYPoint y = n.convertToNodeSpace(0, 1);
		float gx = (n.getWidth() / 2 - o.x) / (x.x - o.x);
		float gy = (n.getHeight() / 2 - o.y) / (y.y - o.y);
		return new float[] { gx, Director.getInstance().getWindowSize().height - gy };
	}

	/** One line a shown node: its class, image and box, indented by depth. */
	public static String describe(Node root) {
		StringBuilder sb = new StringBuilder();
		describe(root, 0, sb);
		return sb.toString();
	}

	private static void describe(Node n, int depth, StringBuilder sb) {
		if (!n.mVisible) return;
		String img = image(n);
		sb.append("  ".repeat(depth)).append(n.getClass().getSimpleName());
		if (img != null) sb.append(' ').append(img);
		sb.append(String.format(" at (%.0f,%.0f) %.0fx%.0f%n", n.mX, n.mY, n.mWidth * n.mScaleX, n.mHeight * n.mScaleY));
		if (n instanceof Button) return;
		for (Node c : new ArrayList<Node>(n.mChildren)) describe(c, depth + 1, sb);
	}
}
