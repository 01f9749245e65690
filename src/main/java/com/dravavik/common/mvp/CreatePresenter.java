/*
 * Runtime-retained class annotation listing presenter classes, which reflection can read from an
 * annotated type; the list defaults to empty.
 */
package com.dravavik.common.mvp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自动创建Presenter 注解
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface CreatePresenter {

    Class<?>[] presenter() default {}; //共有Presenter

}
