/*
 * A SAX handler that builds one ModelBean per model element, in document order, into the list
 * getModels returns. A model element starts the current model, and the attach, data, previous and
 * dress elements fill it in. endElement clears the current model, so elements outside any model
 * are ignored. A number that fails to parse raises SAXException and stops the parse, while a
 * missing x or y reads as 0. Positions are scaled as they are read, so the Globals scale values
 * must be set before parsing.
 */
package com.android.dress.library.multi.parser;

import com.android.dress.library.multi.Globals;
import com.android.dress.library.multi.bean.ModelBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads config.xml into ModelBeans:
 * <pre>
 * &lt;model name="model1" x="480" y="0"&gt;
 *   &lt;attach x="0" y="10"/&gt;
 *   &lt;data type="json" src="data/dress.json"/&gt;
 *   &lt;previous type="json" src="data/wash.json"/&gt;
 *   &lt;dress category="hair" id="101"/&gt;
 * &lt;/model&gt;
 * </pre>
 * x and y are design units (960x640) scaled to the screen by RES_WIDTH_SCALE/RES_HEIGHT_SCALE;
 * attach offsets are scaled by RES_SCALE. "id" may list several ids separated by commas.
 */
public class XMLConfigParser extends DefaultHandler {

	private List<ModelBean> mModels = new ArrayList<ModelBean>();
	private ModelBean mCurModel;

	public List<ModelBean> getModels() {
		return mModels;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException {
		// Without namespace awareness SAX may leave localName empty, so the qualified name is used
		// instead.
		String tag = localName == null || localName.length() == 0 ? qName : localName;
		if ("model".equals(tag)) {
			mCurModel = new ModelBean();
			mCurModel.setName(attrs.getValue("name"));
			mCurModel.setPosition(getFloat(attrs, "x") * Globals.RES_WIDTH_SCALE, getFloat(attrs, "y") * Globals.RES_HEIGHT_SCALE);
			mModels.add(mCurModel);
		} else if (mCurModel == null) {
			return;
		} else if ("attach".equals(tag)) {
			mCurModel.setAttach(new ModelBean.Attach(getFloat(attrs, "x") * Globals.RES_SCALE, getFloat(attrs, "y") * Globals.RES_SCALE));
		} else if ("data".equals(tag)) {
			mCurModel.setData(attrs.getValue("type"), attrs.getValue("src"));
		} else if ("previous".equals(tag)) {
			mCurModel.setPreviousData(attrs.getValue("type"), attrs.getValue("src"));
		} else if ("dress".equals(tag)) {
			String ids = attrs.getValue("id");
			// A missing or blank id gives an empty array. For example, " 101, 102" splits into "
			// 101" and " 102", which trim and parse to {101, 102}.
			String[] parts = ids == null || ids.trim().length() == 0 ? new String[0] : ids.split(",");
			int[] values = new int[parts.length];
			try {
				for (int i = 0; i < parts.length; i++) {
					values[i] = Integer.parseInt(parts[i].trim());
				}
			} catch (NumberFormatException e) {
				throw new SAXException("bad dress id: " + ids);
			}
			// A second dress element for the same category replaces the ids put by the first.
			mCurModel.getDefaultDress().put(attrs.getValue("category"), values);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String tag = localName == null || localName.length() == 0 ? qName : localName;
		if ("model".equals(tag)) {
			mCurModel = null;
		}
	}

	/**
	 * A missing attribute is 0. An unparsable one such as x="a" throws, and the config test relies
	 * on that.
	 */
	private static float getFloat(Attributes attrs, String name) throws SAXException {
		String v = attrs.getValue(name);
		if (v == null) {
			return 0;
		}
		try {
			return Float.parseFloat(v.trim());
		} catch (NumberFormatException e) {
			throw new SAXException("bad number " + name + "=" + v);
		}
	}
}
