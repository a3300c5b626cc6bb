package net.ixrito.wkzjapp.bean;

/**
 * Descrb:班级
 */

public class Classes {
}
