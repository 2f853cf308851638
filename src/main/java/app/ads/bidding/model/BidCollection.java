/*
 * Thread-safe Waterfall kept sorted by price: addEntry inserts each entry in place, and entries
 * returns a copy taken under the lock, so readers never see a half-updated list.
 */
package app.ads.bidding.model;

import java.util.ArrayList;
import java.util.List;

import ads.kit.core.waterfall.Waterfall;
import ads.kit.core.waterfall.WaterfallEntry;

public class BidCollection implements Waterfall {
    private final List<WaterfallEntry> entries = new ArrayList<>();

    @Override
    public synchronized Iterable<WaterfallEntry> entries() {
        return new ArrayList<>(entries);
    }

    @Override
    public synchronized void addEntry(WaterfallEntry entry) {
        // Highest price first; an entry goes after those of the same price.
        int i = 0;
        // Example: with prices 3, 2, 2, a new 2 stops at index 3 and a new 2.5 stops at index 1.
        while (i < entries.size() && entries.get(i).getPrice() >= entry.getPrice()) {
            i++;
        }
        entries.add(i, entry);
    }

    @Override
    public synchronized int getCount() {
        return entries.size();
    }

    @Override
    public Waterfall newInstance() {
        return new BidCollection();
    }
}
