// Stand-in for Glide (com.bumptech.glide.load.DataSource): where a loaded resource came from.
package com.bumptech.glide.load;

public enum DataSource {
    REMOTE,
    DATA_DISK_CACHE
}
