/*
 * Extends IHomeWork for the user's own uploads by adding a chosen flag, a MY_FILE_TYPE_* file type
 * and an int primary key.
 */
package net.ixrito.wkzjapp.bean.interf;

/**
 * 我自己上传的中的资源
 */

public interface IMyFile extends IHomeWork {
  int MY_FILE_TYPE_FOLDER = 200;
  int MY_FILE_TYPE_TINY_CLASS = 201;
  int MY_FILE_TYPE_RES = 202;
  int MY_FILE_TYPE_QUESTION = 203;
  int MY_FILE_TYPE_COURSE = 204;
  int MY_FILE_TYPE_LIVE = 205;
  int MY_FILE_TYPE_MICRO_LESSON = 206;
  int MY_FILE_TYPE_ANS_TO_QUES = 207;


  boolean isChoose();

  void setChoose(boolean choose);

  /**
   * 获取类型
   */
  int getFileType();

  /**
   * 获取对应id 主键
   */
  int getId();

  /**
   * 等级
   */
  int LEVEL_ONE = 210;
  /**
   * The level codes 210–212 sit above the 200–207 file-type codes, so the two sets never share a
   * value.
   */
  int LEVEL_TWO = 211;
  int LEVEL_THREE = 212;
}
