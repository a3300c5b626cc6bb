/*
 * Generic, serializable envelope for a server reply that carries a status code, a message, a typed
 * payload and paging counts. The code, message and data setters return the object, so calls to
 * them can be chained.
 */
package net.ixrito.common.basebean;

import java.io.Serializable;

public class BaseRespose<T> implements Serializable{

  private int code;
  private String msg;
  private T data;
  private int itemcount;
  private int pagecount;
  private int lastpage;

  public int getLastpage() {
    return lastpage;
  }

  public void setLastpage(int lastpage) {
    this.lastpage = lastpage;
  }

  public int getItemCount() {
    return itemcount;
  }

  public void setItemCount(int itemCount) {
    this.itemcount = itemCount;
  }

  public int getPageCount() {
    return pagecount;
  }

  public void setPageCount(int pageCount) {
    this.pagecount = pageCount;
  }

  public int getCode() {
    return code;
  }

  public BaseRespose setCode(int code) {
    this.code = code;
    return this;
  }

  public String getMsg() {
    return msg;
  }

  public BaseRespose setMsg(String msg) {
    this.msg = msg;
    return this;
  }

  public T getData() {
    return data;
  }

  public BaseRespose setData(T data) {
    this.data = data;
    return this;
  }

  /**
   * Only code 1 counts as success, so any other value, including the default 0, is failure.
   */
  public boolean success(){
    return this.code == 1;
  }

  @Override
  public String toString() {
    // The paging fields are left out of this text.
    return "BaseRespose{" +
            "code=" + code +
            ", msg='" + msg + '\'' +
            ", data=" + data +
            '}';
  }
}
