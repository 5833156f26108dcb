package com.peltarel.life.feter;

/**
 * Ids of the data binding variables (normally generated): viewModel is the only variable.
 */
public class BR {
    public static final int _all = 0;

    public static final int viewModel = 1;
}
