package com.meltavel.sc.componentservice.base;

/**
 * @description model基类接口
 */
public interface MvpBaseModel {

}
