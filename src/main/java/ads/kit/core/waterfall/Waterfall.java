/*
 * Contract a bid list meets; BidCollection implements it, sorted by price.
 */
package ads.kit.core.waterfall;

public interface Waterfall {
    Iterable<WaterfallEntry> entries();

    void addEntry(WaterfallEntry entry);

    int getCount();

    /** A new, empty waterfall of the same kind, for an auction's result. */
    Waterfall newInstance();
}
