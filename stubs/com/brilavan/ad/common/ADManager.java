// Stand-in for the ad framework host's ad manager: it records the positions the adapter closes.
package com.brilavan.ad.common;

import java.util.ArrayList;
import java.util.List;

public class ADManager {

    private static final ADManager instance = new ADManager();
    public final List<String> closed = new ArrayList<>();

    public static ADManager getInstance() {
        return instance;
    }

    public void closeAD(String positionName) {
        closed.add(positionName);
    }
}
