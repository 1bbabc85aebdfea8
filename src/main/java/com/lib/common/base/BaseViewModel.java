/*
 * Empty ViewModel used as the upper bound for BaseMvvmFragment's VM type and its class lookup.
 */
package com.lib.common.base;

import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
}
