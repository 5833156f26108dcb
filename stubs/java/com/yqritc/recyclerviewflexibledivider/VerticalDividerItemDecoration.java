// Stand-in for recyclerview-flexibledivider (com.yqritc.recyclerviewflexibledivider, not served),
// as the lists call it:
// a line right of each item (margins inset it top and bottom).
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;

public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {
    private VerticalDividerItemDecoration(Settings s) {
        super(s.color, s.size, s.marginStart, s.marginEnd);
    }

    @Override
    boolean vertical() {
        return true;
    }

    public static class Builder {
        private final Settings settings = new Settings();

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


        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(settings);
        }
    }
}
