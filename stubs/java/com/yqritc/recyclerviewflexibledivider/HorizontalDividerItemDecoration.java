// Stand-in for recyclerview-flexibledivider (com.yqritc.recyclerviewflexibledivider, not served),
// as the lists call it:
// a line below each item (margins inset it left and right).
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {
    private HorizontalDividerItemDecoration(Settings s) {
        super(s.color, s.size, s.marginStart, s.marginEnd);
    }

    @Override
    boolean vertical() {
        return false;
    }

    public static class Builder {
        private final Settings settings = new Settings();

        /**
         * The context is ignored here; the library uses it to read that theme drawable and
         * resources.
         */
        public Builder(Context context) {
        }

        public Builder color(int color) {
            settings.color = color;
            return this;
        }

        public Builder size(int size) {
            settings.size = size;
            return this;
        }

        public Builder margin(int leftMargin, int rightMargin) {
            settings.marginStart = leftMargin;
            settings.marginEnd = rightMargin;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(settings);
        }
    }
}
