/*
 * Carries one picture address string, exposed only through its getter.
 */
package net.ixrito.wkzjapp.bean;

public class AdPic {
    private String pic;

    public String getPic() {
        return pic;
    }

}
