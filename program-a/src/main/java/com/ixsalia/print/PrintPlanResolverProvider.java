package com.ixsalia.print;

/** The extra data of a print type's jobs: a print type's contents carry none beyond their own. */
public final class PrintPlanResolverProvider {
    private PrintPlanResolverProvider() {
    }

    public static PrintJobPlanner.PrintFactory newPrintTypeResolver() {
        return new PrintJobPlanner.PrintFactory() {
            @Override
            public ExtraInfo createExtra(ExtraInfoRequest request) {
                return new ExtraInfo(null);
            }
        };
    }
}
