// Stand-in for Paging 3's LoadType (androidx.paging; Paging 3 is served by no registry here).
package androidx.paging

enum class LoadType { REFRESH, PREPEND, APPEND }
