/*
 * Static reflection helpers: load classes through the thread's context class loader, create
 * instances, read and write public fields, call methods and read annotations. Checked reflection
 * exceptions are rethrown as RuntimeException carrying only a fixed message. Constructors and
 * methods are looked up by the runtime classes of the given arguments (getParamsType). A declared
 * parameter of a supertype, interface or primitive type therefore does not match. The Generic
 * variants instead look up every parameter as Object. A null target or name makes most methods
 * return null or do nothing rather than throw.
 */
package io.iec.edp.caf.commons.utils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public class InvokeService {
	
	public static Class<?> getClass(String className) {
		try {
			// Passing true runs the class's static initializers on loading.
			return Class.forName(className, true, Thread.currentThread().getContextClassLoader());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException("类不存在");
		}
	}
	
	//调用构造函数
	public static Object createInstance(Class clazz, Object... params) {
		// For example, createInstance(clazz, "a", 1) looks for a public (String, Integer)
		// constructor, so a (String, int) constructor is not found. With no arguments the null
		// type array selects the no-argument constructor.
		Class<?>[] paramsType = getParamsType(params);
		Object value = null;
		try {
			// A null class gives null instead of an exception.
			if(clazz != null){
				Constructor construtor = clazz.getConstructor(paramsType);
				value = construtor.newInstance(params);
			}
			return value;
		} catch (NoSuchMethodException e) {
			throw new RuntimeException("构造函数不存在");
		} catch (InstantiationException e) {
			throw new RuntimeException("实例化失败");
		} catch (IllegalAccessException e) {
			throw new RuntimeException("非法访问");
		} catch (IllegalArgumentException e) {
			throw new RuntimeException("参数错误");
		} catch (InvocationTargetException e) {
			throw new RuntimeException("调用目标错误");
		}
	}
	/**
	 * An unknown name throws 类不存在 before any constructor lookup.
	 */
	public static Object createInstance(String className, Object... params) {
		Class<?> clazz = getClass(className);
		return createInstance(clazz, params);
	}
	
	//设置实体的属性值
	public static void setPropertyValue(Object entity, String propertyName, Object propertyValue) {
		try {
			if(entity != null && propertyName != null){
				// getField finds only public fields, inherited ones included. A value of the wrong
				// type ends as 参数错误, and a final field as 非法访问.
				Field field = entity.getClass().getField(propertyName);
				field.set(entity, propertyValue);
			}
		} catch (NoSuchFieldException e) {
			throw new RuntimeException("属性不存在");
		} catch (IllegalArgumentException e) {
			throw new RuntimeException("参数错误");
		}catch (IllegalAccessException e) {
			throw new RuntimeException("非法访问");
		}		
	}

	//获取静态属性值
	public static Object getStaticPropertyValue(String className, String propertyName) {
		Class<?> clazz = getClass(className);
		Object value = null;
		try{
			if(propertyName != null){
				Field field = clazz.getField(propertyName);
				// The null receiver only suits a static field; an instance field makes get throw a
				// NullPointerException, which is not caught here.
				value = field.get(null);
			}
			return value;
		} catch (NoSuchFieldException e) {
			throw new RuntimeException("属性不存在");
		} catch (IllegalArgumentException e) {
			throw new RuntimeException("参数错误");
		} catch (IllegalAccessException e) {
			throw new RuntimeException("非法访问");
		}
	}
	
	//获取实体的属性值
	public static Object getPropertyValue(Object entity, String propertyName) {
		Object value = null;
		try {
			if(entity != null && propertyName != null){
				Field field = entity.getClass().getField(propertyName);
				value = field.get(entity);
			}
			return value;
		} catch (NoSuchFieldException e) {
			throw new RuntimeException("属性不存在");
		} catch (IllegalArgumentException e) {
			throw new RuntimeException("参数错误");
		}catch (IllegalAccessException e) {
			throw new RuntimeException("非法访问");
		}		
	}

	//调用静态方法
	public static Object invokeStaticMethod(Class clazz, String methodName, Object... params) {
		Class<?>[] paramsType = getParamsType(params);
		Object value = null;
		try{
			if(clazz != null && methodName != null){
				// Lookup and matching work as in createInstance. Invoking with a null receiver
				// means an instance method with that signature throws a NullPointerException.
				Method method = clazz.getMethod(methodName, paramsType);
				method.setAccessible(true);
				value = method.invoke(null, params);
			}		
			return value;
		} catch (NoSuchMethodException e) {
			throw new RuntimeException("方法不存在");
		} catch (IllegalAccessException e) {
			throw new RuntimeException("非法访问");
		} catch (IllegalArgumentException e){
			throw new RuntimeException("参数错误");
		} catch (InvocationTargetException e){
			// InvocationTargetException means the called method itself threw; its exception is not
			// attached to the new one.
			throw new RuntimeException("调用目标错误");
		}		
	}
	public static Object invokeStaticGenericMethod(Class clazz, String methodName, Object... params) {
		// Every parameter is looked up as Object. For example, two arguments find m(Object,
		// Object), which also matches a generic <T> m(T, T) after erasure.
		Class<?>[] objectClass = getObjectClass(params);
		Object value = null;
		try{
			if(clazz != null && methodName != null){
				Method method = clazz.getMethod(methodName, objectClass);
				method.setAccessible(true);
				value = method.invoke(null, params);
			}		
			return value;
		} catch (NoSuchMethodException e) {
			throw new RuntimeException("方法不存在");
		} catch (IllegalAccessException e) {
			throw new RuntimeException("非法访问");
		} catch (IllegalArgumentException e){
			throw new RuntimeException("参数错误");
		} catch (InvocationTargetException e){
			throw new RuntimeException("调用目标错误");
		}		
	}
	/**
	 * Same lookup and errors as invokeStaticMethod; the result is discarded.
	 */
	public static void invokeStaticMethodWithoutResult(Class clazz, String methodName, Object... params) {
		invokeStaticMethod(clazz, methodName, params);		
	}
	public static void invokeStaticGenericMethodWithoutResult(Class clazz, String methodName, Object... params) {
		invokeStaticGenericMethod(clazz, methodName, params);		
	}
	public static Object invokeProtectedMethod(Object entity, String methodName, Object... params) {
		Class<?>[] paramsType = getParamsType(params);
		Object value = null;
		try{
			if(entity != null && methodName != null){
				// getDeclaredMethod finds private and protected methods, but only those declared
				// on the runtime class itself, not inherited ones. setAccessible then allows the
				// call.
				Method method = entity.getClass().getDeclaredMethod(methodName, paramsType);
				method.setAccessible(true);
				value = method.invoke(entity, params);
			}		
			return value;
		} catch (NoSuchMethodException e) {
			throw new RuntimeException("方法不存在");
		} catch (IllegalAccessException e) {
			throw new RuntimeException("非法访问");
		} catch (IllegalArgumentException e){
			throw new RuntimeException("参数错误");
		} catch (InvocationTargetException e){
			throw new RuntimeException("调用目标错误");
		}		
	}
	//调用方法
	public static Object invokeMethod(Object entity, String methodName, Object... params) {
		Class<?>[] paramsType = getParamsType(params);
		Object value = null;
		try{
			if(entity != null && methodName != null){
				// Only public methods, inherited ones included. setAccessible still lets a public
				// method of a non-public class be invoked.
				Method method = entity.getClass().getMethod(methodName, paramsType);
				method.setAccessible(true);
				value = method.invoke(entity, params);
			}		
			return value;
		} catch (NoSuchMethodException e) {
			throw new RuntimeException("方法不存在");
		} catch (IllegalAccessException e) {
			throw new RuntimeException("非法访问");
		} catch (IllegalArgumentException e){
			throw new RuntimeException("参数错误");
		} catch (InvocationTargetException e){
			throw new RuntimeException("调用目标错误");
		}		
	}
	public static Object invokeGenericMethod(Object entity, String methodName, Object... params) {
		Class<?>[] objectClass = getObjectClass(params);
		Object value = null;
		try{
			if(entity != null && methodName != null){
				// Same Object-typed lookup as invokeStaticGenericMethod, but on the entity's
				// runtime class and invoked on the entity.
				Method method = entity.getClass().getMethod(methodName, objectClass);
				method.setAccessible(true);
				value = method.invoke(entity, params);
			}		
			return value;
		} catch (NoSuchMethodException e) {
			throw new RuntimeException("方法不存在");
		} catch (IllegalAccessException e) {
			throw new RuntimeException("非法访问");
		} catch (IllegalArgumentException e){
			throw new RuntimeException("参数错误");
		} catch (InvocationTargetException e){
			throw new RuntimeException("调用目标错误");
		}		
	}
	public static void invokeMethodWithoutResult(Object entity, String methodName, Object... params) {
		invokeMethod(entity, methodName, params);		
	}
	public static void invokeGenericMethodWithoutResult(Object entity, String methodName, Object... params) {
		invokeGenericMethod(entity, methodName, params);		
	}	
	
	//获取类上的注解为列表
	public static List<Annotation> getClassAnnotations(Class clazz) {
		if(clazz!=null){
			// The list is fixed-size and backed by the array from getAnnotations, which includes
			// annotations inherited through @Inherited.
			return Arrays.asList(clazz.getAnnotations());
		}
		return null;
	}
	//获取方法上注解为列表
	public static List<Annotation> getMethodAnnotations(Class clazz, String methodName, Object... params) {
		Class<?>[] paramsType = getParamsType(params);
		List<Annotation> result = null;
		try{
			if(clazz != null && methodName != null){
				// Matched by the runtime classes of params, as in invokeStaticMethod; no arguments
				// selects the no-parameter overload.
				Method method = clazz.getMethod(methodName, paramsType);
				method.setAccessible(true);
				result = Arrays.asList(method.getAnnotations());
			}
			return result;
		} catch (NoSuchMethodException e) {
			throw new RuntimeException("方法不存在");
		}	
	}
	//获取类上某个注解
	public static Annotation getClassAnnotation(Class clazz, Class annotationClass) {
		if(clazz != null && annotationClass != null){
			// Null when the class lacks that annotation.
			return clazz.getAnnotation(annotationClass);
		}
		return null;
	}
	//获取方法上某个注解
	public static Annotation getMethodAnnotation(Class clazz, Class annotationClass, String methodName, Object... params) {
		Class<?>[] paramsType = getParamsType(params);
		Annotation annotation = null;
		try{
			if(clazz != null && annotationClass != null && methodName != null){
				Method method = clazz.getMethod(methodName, paramsType);
				method.setAccessible(true);
				annotation = method.getAnnotation(annotationClass);
			}
			return annotation;
		} catch (NoSuchMethodException e) {
			throw new RuntimeException("方法不存在");
		}	
	}
	
	//获得参数类型
	private static Class<?>[] getParamsType(Object... params) {
		Class<?>[] paramsType;
		// A null array is read as an empty parameter list by getMethod and getConstructor.
		if(params == null || params.length == 0){
			paramsType = null;
		}else{
			paramsType = new Class[params.length];
			for(int i=0;i<params.length;i++){
				// A null argument throws NullPointerException here, before any lookup.
				paramsType[i] = params[i].getClass();
			}
		}
		return paramsType;
	}
	//获得参数Object类型数组
	private static Class<?>[] getObjectClass(Object... params) {
		Class<?>[] objectClass;
		if(params == null || params.length == 0){
			objectClass = null;
		}else{
			objectClass = new Class[params.length];
			for(int i=0;i<params.length;i++){
				// Each slot is Object regardless of the argument, so null arguments are allowed.
				objectClass[i] = Object.class;
			}
		}
		return objectClass;
	}
}
