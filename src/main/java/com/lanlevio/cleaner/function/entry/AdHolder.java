/*
 * Wraps a single NodeItem in one public mutable field set at construction.
 */
package com.lanlevio.cleaner.function.entry;

import app.nodes.config.NodeItem;

public class AdHolder {
    public NodeItem holder;

    public AdHolder(NodeItem item) {
        this.holder = item;
    }
}
