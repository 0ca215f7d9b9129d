// Stand-in for Segment's Mixpanel integration (com.segment.analytics.android.integrations:mixpanel): not served by the package registry here.
package com.segment.analytics.android.integrations.mixpanel;

import com.segment.analytics.Analytics;
import com.segment.analytics.ValueMap;
import com.segment.analytics.integrations.Integration;

/** An integration that forwards nothing; Segment creates it when its settings name "Mixpanel". */
public final class MixpanelIntegration extends Integration<Void> {
  public static final Factory FACTORY = new Factory() {
    @Override
    public Integration<?> create(ValueMap settings, Analytics analytics) {
      return new MixpanelIntegration();
    }

    @Override
    public String key() {
      return "Mixpanel";
    }
  };
}
