/*
 * Contract for the inner fragments of class materials: each one reports one of the INNER_* type
 * codes and its IParent.
 */
package net.ixrito.wkzjapp.bean.interf;

import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;

/**
 * description: 班级资料内部具体fragment的父接口
 */

public interface IInnerFrg {
  int INNER_MY_TINY_CLASS = 100;
  int INNER_FAVORITE_TINY_CLASS = 101;
  int INNER_GROUP_TINY_CLASS = 102;
  int INNER_MY_QUESTION = 103;
  int INNER_GROUP_QUESTION = 104;
  int INNER_OUTER_TINY_CLASS = 105;
  int INNER_OUTER_QUESTION = 106;
  int INNER_OUTER_LEVEL_ONE = 107;

  int getType();

  IParent getParent();

  /**
   * Receives a check value together with the result id it applies to.
   */
  void notifyCheck(int check,int resultid);
}
