package reflect;

import android.os.Build;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;

public class ProxyUtils {

	public static <T> T newProxy(Class<T> type, InvocationHandler handler) {
		if (handler == null)
			return null;
		// The proxy is defined in ProxyUtils' class loader, so the type must be visible from that
		// loader. A null handler gives a null result instead of a proxy.
		return type.cast(Proxy.newProxyInstance(ProxyUtils.class.getClassLoader(),
				new Class[]{type}, handler));
	}

	public static boolean isFeatureEnabled(Collection<String> set, String featureName) {
		// A feature is on when its plain name is listed, or on eng and userdebug builds when it is
		// listed with a ":dev" suffix. For example, "scan:dev" turns on "scan" only on those
		// builds.
		return set.contains(featureName) || (isDebugBuild() && set.contains(featureName + ":dev"));

	}

	/**
	 * @param delegate the object to forward method calls to via reflection
	 * @return a new InvocationHandler that forwards calls, or null if delegate is null
	 */
	public static InvocationHandler createHandler(final Object delegate) {
		if (delegate == null)
			return null;
		return new DelegatingHandler(delegate);
	}

	/**
	 * Resolves a method in the delegate's own class loader.
	 *
	 * @param m                   the method to find in the target class (same signature of the object passed to InvocationHandler.invoke)
	 * @param delegateClassLoader the class loader of the target object
	 * @return method in the delegate's own class loader if it exists
	 * @throws ClassNotFoundException
	 * @throws NoSuchMethodException
	 */
	public static Method resolveMethod(final Method m, ClassLoader delegateClassLoader) throws ClassNotFoundException, NoSuchMethodException {
		// Looks the class up by name in the delegate's loader, because the proxied interface may
		// be a different Class object there. getDeclaredMethod finds only methods declared on that
		// class, not inherited ones.
		return Class.forName(m.getDeclaringClass().getName(), true, delegateClassLoader)
				.getDeclaredMethod(m.getName(), m.getParameterTypes());
	}

	public static boolean isDebugBuild() {
		String buildType = Build.TYPE;
		return "eng".equals(buildType) || "userdebug".equals(buildType);
	}

	public static class DelegatingHandler implements InvocationHandler {
		public final Object delegate;

		public DelegatingHandler(Object delegate) {
			this.delegate = delegate;
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			ClassLoader delegateClassLoader = this.delegate.getClass().getClassLoader();
			try {
				// The method is resolved again on every call. Exceptions thrown by the delegate
				// are rethrown unwrapped, so callers see the delegate's own exception. Other
				// reflection failures become unchecked.
				return resolveMethod(method, delegateClassLoader).invoke(this.delegate, args);
			} catch (InvocationTargetException ite) {
				throw ite.getTargetException();
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException("Reflection failed for method " + method, e);
			}
		}
	}
}
