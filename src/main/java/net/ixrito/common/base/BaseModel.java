package net.ixrito.common.base;

/**
 * @描述 Model基类接口
 */
public interface BaseModel {
}
