package com.ixsalia.print;

import android.content.Context;

/**
 * The check a provider's data passes before its jobs are planned: data of a provider's own types
 * always may print.
 */
public final class PrintConfigLoader {
    private PrintConfigLoader() {
    }

    public static PrintJobPlanner.PrintConfig load(Context context) {
        return new PrintJobPlanner.PrintConfig() {
            @Override
            public Validator createValidation(ValidationContext validationContext) {
                return new Validator(null);
            }
        };
    }
}
