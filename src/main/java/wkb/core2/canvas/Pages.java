/*
 * Keeps an ordered list of Page objects and a cursor naming the current page. Navigation methods
 * move the cursor and return the page that is now current, creating a blank page when stepping
 * past the end. A request that cannot be met returns the current page or null instead. Navigation,
 * swap and delete set the page field back to pages.get(pageIndex). The flag setters forward to
 * each page held.
 */
package wkb.core2.canvas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Pages {

  /**
   * nextPage stops at index 2047, so it creates at most 2048 pages.
   */
  private static final int MAX_PAGE_SIZE = 2048;

  private Page page;
  private List<Page> pages;
  private int pageIndex;

  public Pages() {
    initialization();
  }

  /**
   * Drops all pages and starts again with one new page at index 0; the constructor relies on this.
   */
  public void initialization() {
    this.pages = new ArrayList<>();
    this.pageIndex = -1;
    nextPage();
  }

  /**
   * Appends a blank page only when the cursor is on the last one. With 3 pages at index 1, it
   * returns the existing page at index 2.
   */
  public Page nextPage() {
    if (this.pageIndex == MAX_PAGE_SIZE - 1) {
      return this.page;
    }
    if (this.pageIndex == this.pages.size() - 1) {
      this.page = new Page();
      this.pages.add(this.page);
    } else {
      this.page = this.pages.get(this.pageIndex + 1);
    }
    this.pageIndex++;
    return this.page;
  }

  /**
   * At index 0 nothing changes and the first page is returned.
   */
  public Page prePage() {
    if (this.pageIndex == 0) {
      return this.page;
    }
    this.page = this.pages.get(this.pageIndex - 1);
    this.pageIndex--;
    return this.page;
  }

  /**
   * An index outside the list returns null and leaves the cursor where it was.
   */
  public Page trun2Page(int pageIndex) {
    if (pageIndex < 0 || pageIndex > this.pages.size() - 1) {
      return null;
    }
    this.page = this.pages.get(pageIndex);
    this.pageIndex = pageIndex;
    return this.page;
  }

  public Page swap(int pageIndex, int toPageIndex) {
    if (toPageIndex < 0 || toPageIndex > this.pages.size() - 1) {
      return null;
    }
    // The current page stays the page at the current index, and the index follows whichever swapped
    // slot held it.
    Collections.swap(this.pages, pageIndex, toPageIndex);
    if(this.pageIndex==toPageIndex){
      this.pageIndex=pageIndex;
    }else if(this.pageIndex==pageIndex){
      this.pageIndex=toPageIndex;
    }
    this.page = this.pages.get(this.pageIndex);
    return this.page;
  }

  public Page get(int pageIndex) {
    if (pageIndex < 0 || pageIndex > this.pages.size() - 1) {
      return null;
    }
    return this.pages.get(pageIndex);
  }

  public void clear(int pageIndex) {
    if (pageIndex < 0 || pageIndex > this.pages.size() - 1) {
      return;
    }
    Page page = get(pageIndex);
    page.clear();
  }

  /**
   * Never removes the only page. A cursor after the removed slot moves back one to stay on its
   * page. A cursor at or before it stays unless it now points past the end: deleting index 2 of 3
   * while on 2 moves it to 1.
   */
  public Page delete(int pageIndex) {
    if (this.pages.size() == 1 || pageIndex < 0 || pageIndex > this.pages.size() - 1) {
      return null;
    }
    this.pages.remove(pageIndex);
    if (this.pageIndex <= pageIndex) {
      if (this.pageIndex > this.pages.size() - 1) {
        this.pageIndex = this.pages.size() - 1;
      }
    } else if (this.pageIndex > pageIndex) {
      this.pageIndex--;
    }
    this.page = this.pages.get(this.pageIndex);
    return this.page;
  }

  public int index() {
    return this.pageIndex;
  }

  public int size() {
    return this.pages.size();
  }

  public Page current() {
    return this.page;
  }

  /**
   * Returns the live list, so changes to it change this object.
   */
  public List<Page> all() {
    return this.pages;
  }

  public void movable(boolean movable) {
    for (Page page : this.pages) {
      page.movable(movable);
    }
  }

  public void scalable(boolean scalable) {
    for (Page page : this.pages) {
      page.scalable(scalable);
    }
  }

  public void rotatable(boolean rotatable) {
    for (Page page : this.pages) {
      page.rotatable(rotatable);
    }
  }

  public void onewaymovement(boolean onewaymovement) {
    for (Page page : this.pages) {
      page.onewaymovement(onewaymovement);
    }
  }

  /**
   * Afterwards a nextPage call is needed: from index -1 it appends a new page 0.
   */
  public void deleteAll() {
    this.pages = new ArrayList<>();
    this.pageIndex = -1;
  }

  /**
   * With index -1, nextPage moves to the existing page 0 of a non-empty list and appends one to an
   * empty list.
   */
  public void setPages(List<Page> pages) {
    this.pages = pages;
    this.pageIndex = -1;
  }


}
