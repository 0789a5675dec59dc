/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.ViewUtils): inject(...) fills the target's fields
 * marked @ViewInject(id) with the views found by id (in an Activity's content or under a root
 * view), and binds the target's methods marked @OnClick(ids) as those views' click listeners.
 * Fields and methods of the target's own class and of its app superclasses are handled; static
 * fields are filled too.
 */
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class ViewUtils {

	private ViewUtils() {
	}

	/** Looks views up by id in the place the target's views live. */
	private interface ViewFinder {
		View find(int id);
	}

	public static void inject(final Activity activity) {
		inject(activity, new ViewFinder() {
			@Override
			public View find(int id) {
				return activity.findViewById(id);
			}
		});
	}

	public static void inject(Object target, final View root) {
		inject(target, new ViewFinder() {
			@Override
			public View find(int id) {
				return root.findViewById(id);
			}
		});
	}

	private static void inject(Object target, ViewFinder finder) {
		for (Class<?> c = target.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
			injectFields(target, c, finder);
			bindClicks(target, c, finder);
		}
	}

	private static boolean isFrameworkClass(Class<?> c) {
		String name = c.getName();
		return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
				|| name.startsWith("androidx.");
	}

	private static void injectFields(Object target, Class<?> c, ViewFinder finder) {
		for (Field field : c.getDeclaredFields()) {
			ViewInject inject = field.getAnnotation(ViewInject.class);
			if (inject == null) {
				continue;
			}
			View view = finder.find(inject.value());
			if (view == null) {
				continue;
			}
			if (!field.getType().isInstance(view)) {
				throw new IllegalStateException("@ViewInject " + c.getName() + "." + field.getName()
						+ " is a " + field.getType().getName() + " but the view is a "
						+ view.getClass().getName());
			}
			try {
				field.setAccessible(true);
				field.set(Modifier.isStatic(field.getModifiers()) ? null : target, view);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException("cannot inject " + field, e);
			}
		}
	}

	private static void bindClicks(final Object target, Class<?> c, ViewFinder finder) {
		for (final Method method : c.getDeclaredMethods()) {
			OnClick onClick = method.getAnnotation(OnClick.class);
			if (onClick == null) {
				continue;
			}
			Class<?>[] params = method.getParameterTypes();
			final boolean takesView = params.length == 1 && params[0].isAssignableFrom(View.class);
			if (!takesView && params.length != 0) {
				throw new IllegalStateException("@OnClick method " + method + " must take a View or nothing");
			}
			method.setAccessible(true);
			for (int id : onClick.value()) {
				View view = finder.find(id);
				if (view == null) {
					continue;
				}
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							if (takesView) {
								method.invoke(target, v);
							} else {
								method.invoke(target);
							}
						} catch (InvocationTargetException e) {
							Throwable cause = e.getCause();
							if (cause instanceof RuntimeException) {
								throw (RuntimeException) cause;
							}
							if (cause instanceof Error) {
								throw (Error) cause;
							}
							throw new RuntimeException(cause);
						} catch (IllegalAccessException e) {
							throw new IllegalStateException("cannot call " + method, e);
						}
					}
				});
			}
		}
	}
}
