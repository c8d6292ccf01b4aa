// Stand-in for WiEngine's TargetSelector: a public method of a target, named by a signature such as
// "onBtnClick(int)" or "stateChange" (no parentheses: no arguments), called with fixed arguments.
package com.wiyun.engine.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class TargetSelector {
	private final Object mTarget;
	private final Method mMethod;
	private final Object[] mArgs;

	public TargetSelector(Object target, String signature, Object[] args) {
		mTarget = target;
		mArgs = args == null ? new Object[0] : args;
		int open = signature.indexOf('(');
		String name = (open < 0 ? signature : signature.substring(0, open)).trim();
		List<Class<?>> types = new ArrayList<Class<?>>();
		if (open >= 0) {
			String params = signature.substring(open + 1, signature.lastIndexOf(')')).trim();
			if (params.length() > 0) {
				for (String p : params.split(",")) {
					types.add(type(p.trim()));
				}
			}
		}
		try {
			mMethod = target.getClass().getMethod(name, types.toArray(new Class<?>[0]));
			mMethod.setAccessible(true);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("no public method " + signature + " in " + target.getClass().getName(), e);
		}
	}

	private static Class<?> type(String name) {
		switch (name) {
		case "int": return int.class;
		case "float": return float.class;
		case "boolean": return boolean.class;
		case "long": return long.class;
		case "double": return double.class;
		case "String": return String.class;
		case "Object": return Object.class;
		}
		try {
			return Class.forName(name.indexOf('.') < 0 ? "java.lang." + name : name);
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException("unknown parameter type " + name, e);
		}
	}

	public void invoke() {
		try {
			mMethod.invoke(mTarget, mArgs);
		} catch (InvocationTargetException e) {
			Throwable c = e.getCause();
			if (c instanceof RuntimeException) throw (RuntimeException) c;
			if (c instanceof Error) throw (Error) c;
			throw new RuntimeException(c);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
