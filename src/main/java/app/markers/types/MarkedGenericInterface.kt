/*
 * Declares an empty generic interface annotated with Marker; no member uses R.
 */
package app.markers.types

import markers.Marker

@Marker
interface MarkedGenericInterface<R>
