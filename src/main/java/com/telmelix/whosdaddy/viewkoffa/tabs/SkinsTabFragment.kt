/*
 * Tab that shows the shared resource list for ResourceType.Skins.
 */
package com.telmelix.whosdaddy.viewkoffa.tabs

import com.telmelix.whosdaddy.modelkoffa.ResourceType

class SkinsTabFragment: BaseTabFragment() {
    override val resourceType
        get() = ResourceType.Skins
}
