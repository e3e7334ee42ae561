/*
 * Tab that shows the shared resource list for ResourceType.Maps.
 */
package com.telmelix.whosdaddy.viewkoffa.tabs

import com.telmelix.whosdaddy.modelkoffa.ResourceType

class MapsTabFragment : BaseTabFragment() {
    override val resourceType
        get() = ResourceType.Maps
}
