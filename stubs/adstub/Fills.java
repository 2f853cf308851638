/*
 * Stand-in, not product code: the one fill registry that every ad SDK and bid-server stand-in in
 * stubs/ shares. Only a test's own call sets a fill for a placement or unit id; with none, every
 * load and every server bid answers "no fill" through the SDK's own failure callback.
 */
package adstub;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Fills {

    /** What a network answers for one placement: its price in the SDK's own unit, payload, media. */
    public static final class Fill {
        public final double price;
        public final String payload;
        public final Object media;

        Fill(double price, String payload, Object media) {
            this.price = price;
            this.payload = payload;
            this.media = media;
        }
    }

    private static final Map<String, Fill> FILLS = new ConcurrentHashMap<>();

    private Fills() {
    }

    public static void set(String id, double price, String payload, Object media) {
        FILLS.put(id, new Fill(price, payload, media));
    }

    public static void set(String id, double price) {
        set(id, price, null, null);
    }

    /** The fill set for this id, or null: no fill. */
    public static Fill get(String id) {
        return id == null ? null : FILLS.get(id);
    }

    public static void clear() {
        FILLS.clear();
    }
}
