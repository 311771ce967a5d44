/*
 * Keeps a forward and a reverse HashMap in step so a pair can be looked up by key or by value. put
 * writes both maps.
 */
package app.qibla.helper;

import java.util.HashMap;

public class BiMap <KEY, VAL> {

    public HashMap<KEY, VAL> forward = new HashMap<KEY, VAL>();
    public HashMap<VAL, KEY> reverse = new HashMap<VAL, KEY>();

    public BiMap() {
    }


    public void put(KEY key, VAL value){
        forward.put(key, value);
        reverse.put(value, key);
    }

    public KEY getByValue(VAL value){
        return reverse.get(value);
    }

    public VAL getByKey(KEY key){
        return forward.get(key);
    }
}
