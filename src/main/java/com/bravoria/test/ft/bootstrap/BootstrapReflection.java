package com.bravoria.test.ft.bootstrap;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Reflective calls for objects whose classes come from another class loader. Only public
 * methods and constructors are reached. A failed call (no such member, a null target, a thrown
 * exception) returns null, which Bootstrap takes as "not available".
 */
public class BootstrapReflection {

	public static final Object[] NilArgs = new Object[0];
	public static final Class<?>[] NilCls = new Class<?>[0];

	private BootstrapReflection() {
	}

	/**
	 * Calls the public no-argument method name on target.
	 */
	public static Object invokeMethod(String name, Object target) {
		return invokeMethod(name, target, NilArgs, NilCls);
	}

	public static Object invokeMethod(String name, Object target, Object[] args, Class<?>[] cls) {
		try {
			Method m = target.getClass().getMethod(name, cls);
			return m.invoke(target, args);
		}
		catch(Exception e) {
			return null;
		}
	}

	public static Object invokeStaticMethod(String name, Class<?> c, Object[] args, Class<?>[] cls) {
		try {
			Method m = c.getMethod(name, cls);
			return m.invoke(null, args);
		}
		catch(Exception e) {
			return null;
		}
	}

	public static Object invokeConstructor(Class<?> c, Object[] args, Class<?>[] cls) {
		try {
			Constructor<?> ctor = c.getConstructor(cls);
			return ctor.newInstance(args);
		}
		catch(Exception e) {
			return null;
		}
	}
}
