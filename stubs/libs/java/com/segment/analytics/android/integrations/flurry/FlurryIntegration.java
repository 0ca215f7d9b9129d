// Stand-in for Segment's Flurry integration (com.segment.analytics.android.integrations:flurry): not served by the package registry here.
package com.segment.analytics.android.integrations.flurry;

import com.segment.analytics.Analytics;
import com.segment.analytics.ValueMap;
import com.segment.analytics.integrations.Integration;

/** An integration that forwards nothing; Segment creates it when its settings name "Flurry". */
public final class FlurryIntegration extends Integration<Void> {
  public static final Factory FACTORY = new Factory() {
    @Override
    public Integration<?> create(ValueMap settings, Analytics analytics) {
      return new FlurryIntegration();
    }

    @Override
    public String key() {
      return "Flurry";
    }
  };
}
