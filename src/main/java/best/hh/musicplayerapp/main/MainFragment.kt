/*
 * Adds nothing of its own; every behaviour comes from BaseRouterFragment.
 */
package best.hh.musicplayerapp.main

import best.hh.musicplayerapp.router.BaseRouterFragment

class MainFragment : BaseRouterFragment()
