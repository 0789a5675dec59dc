/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.view.annotation.event.OnClick): marks a method that
 * ViewUtils.inject binds as the click listener of the views whose ids are value(). The method takes
 * the clicked View (or nothing).
 */
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
	int[] value();
}
