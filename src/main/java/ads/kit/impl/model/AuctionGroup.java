package ads.kit.impl.model;

import ads.kit.core.auction.AuctionSegment;

public class AuctionGroup implements AuctionSegment {
    private final String name;

    public AuctionGroup(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
