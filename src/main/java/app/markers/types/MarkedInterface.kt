/*
 * Declares an empty, non-generic interface annotated with Marker, with no members.
 */
package app.markers.types

import markers.Marker

@Marker
interface MarkedInterface
