/*
 * Inflates a shared router layout. Once the view exists, it hands that layout's five buttons to
 * the hosting activity's bindRoutingEvent, so every subclass gets the same button wiring.
 */
package best.hh.musicplayerapp.router

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import best.hh.musicplayerapp.R
import best.hh.musicplayerapp.bindRoutingEvent

abstract class BaseRouterFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_router, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is skipped if the fragment has no activity. The buttons are passed in a fixed
        // first-to-fifth order, so that order must match the positions bindRoutingEvent expects.
        activity?.bindRoutingEvent(
                view.findViewById(R.id.firstButton),
                view.findViewById(R.id.secondButton),
                view.findViewById(R.id.thirdButton),
                view.findViewById(R.id.fourthButton),
                view.findViewById(R.id.fifthButton)
        )
    }
}
