/*
 * Tab that shows the shared resource list for ResourceType.Textures.
 */
package com.telmelix.whosdaddy.viewkoffa.tabs

import com.telmelix.whosdaddy.modelkoffa.ResourceType

class TexturesTabFragment: BaseTabFragment() {
    override val resourceType
        get() = ResourceType.Textures
}
