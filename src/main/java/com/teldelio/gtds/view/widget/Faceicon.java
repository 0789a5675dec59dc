package com.teldelio.gtds.view.widget;

/**
 * OnOperationListener 的参数类型；目前没有代码创建它。
 */
public class Faceicon {
}
