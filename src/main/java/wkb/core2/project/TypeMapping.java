/*
 * Translates element type codes in both directions between two numbering schemes, using two fixed
 * lookup tables. Each entry of one table is exactly reversed in the other, so an edit to one table
 * must be mirrored in the other. Some codes map to themselves and others are swapped between
 * slots, so a code's meaning depends on which scheme it came from.
 */
package wkb.core2.project;

import java.util.HashMap;
import java.util.Map;

public class TypeMapping {

    /**
     * Keyed by the codes getNew accepts; every value here appears as a key in new2old.
     */
    private static Map<Integer,Integer> old2new = new HashMap<Integer,Integer>(){
        {
            put(100002, 100001);
            put(100003, 100002);
            put(100004, 100003);
            put(100005, 100004);
            put(200001, 200001);
            put(200002, 200002);
            put(200009, 200003);
            put(200006, 200004);
            put(200010, 200005);
            put(200004, 200006);
            put(200013, 200007);
            put(200025, 200008);
            put(200005, 200009);
            put(200019, 200010);
            put(200007, 200011);
            put(200011, 200012);
            put(200012, 200013);
            put(200020, 200014);
            put(200021, 200015);
            put(200015, 200016);
            put(200003, 200017);
            put(200014, 200018);
            put(200008, 200019);
            put(200016, 200020);
            put(200017, 200021);
            put(200022, 200022);
            put(200023, 200023);
            put(300001, 300001);
            put(300003, 300002);
            put(200024, 500001);
            put(701001, 701001);
            put(701002, 701002);
            put(702001, 702001);
            put(702002, 702002);
            put(200026, 200026);
        }
    };

    /**
     * Inverse of old2new entry for entry; ProjectUtil feeds manifest element types through this
     * table.
     */
    private static Map<Integer,Integer> new2old = new HashMap<Integer,Integer>(){
        {
            put(100001, 100002);
            put(100002, 100003);
            put(100003, 100004);
            put(100004, 100005);
            put(200001, 200001);
            put(200002, 200002);
            put(200003, 200009);
            put(200004, 200006);
            put(200005, 200010);
            put(200006, 200004);
            put(200007, 200013);
            put(200008, 200025);
            put(200009, 200005);
            put(200010, 200019);
            put(200011, 200007);
            put(200012, 200011);
            put(200013, 200012);
            put(200014, 200020);
            put(200015, 200021);
            put(200016, 200015);
            put(200017, 200003);
            put(200018, 200014);
            put(200019, 200008);
            put(200020, 200016);
            put(200021, 200017);
            put(200022, 200022);
            put(200023, 200023);
            put(300001, 300001);
            put(300002, 300003);
            put(500001, 200024);
            put(701001, 701001);
            put(701002, 701002);
            put(702001, 702001);
            put(702002, 702002);
            put(200026, 200026);
        }
    };

    /**
     * Looks the code up in new2old; for example getOld(200003) returns 200009. A code missing from
     * the table gives a null, and unboxing it throws NullPointerException.
     */
    public static int getOld(int newType){
        return new2old.get(newType);
    }

    /**
     * Reverse of getOld; for example getNew(200009) returns 200003, and an unmapped code throws
     * NullPointerException when the null is unboxed.
     */
    public static int getNew(int oldType){
        return old2new.get(oldType);
    }

}
