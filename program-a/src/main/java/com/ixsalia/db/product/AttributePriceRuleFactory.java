/*
 * Builds a holder for the current attribute price rule setting, read from the PosSettings
 * singleton each time the use case runs. executeUseCase hands the key to createHolder, which
 * ignores it and wraps a new AttributePriceRuleSetting built from the stored rule value.
 */
package com.ixsalia.db.product;

import com.ixsalia.db.PosSettings;
import com.ixsalia.db.base.UseCase;
import com.ixsalia.db.entity.AttributePriceRuleSetting;

public class AttributePriceRuleFactory extends UseCase<AttributePriceRuleFactory.RuleFactoryKey, AttributePriceRuleFactory.AttributePriceRuleHolder> {

    static AttributePriceRuleSetting defaultSetting = new AttributePriceRuleSetting(0);

    /**
     * The key carries no fields, so every request produces the same lookup.
     */
    public static class RuleFactoryKey implements UseCase.RequestValues2 {
    }


    public static class AttributePriceRuleHolder implements UseCase.ResponseValues {

        private final AttributePriceRuleSetting setting;

        public AttributePriceRuleHolder(AttributePriceRuleSetting setting) {
            this.setting = setting;
        }

        public AttributePriceRuleSetting getSetting() {
            return setting;
        }
    }


    @Override
    public AttributePriceRuleHolder executeUseCase(RuleFactoryKey key) {
        return createHolder(key);
    }

    public AttributePriceRuleHolder createHolder(RuleFactoryKey key) {
        // Reads the setting fresh on each call, so a change in PosSettings shows up in the next
        // holder without any caching here.
        return new AttributePriceRuleHolder(new AttributePriceRuleSetting(PosSettings.getInstance().getAttributePriceRule()));
    }
}
