/*
 * Lets a block list its aspect chambers as inputs and outputs for each of the Way, Shape and Form
 * aspects; every list defaults to empty, so implementers override only the kinds they hold.
 */
package brirerel.ethicallysourced.aasb.common.block.lab;

import java.util.List;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.FormAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.chamber.AspectChamber;

public interface IHaveChambers {

	default List<AspectChamber<WayAspect>> wayInputs() { return List.of(); }

	default List<AspectChamber<WayAspect>> wayOutputs() { return List.of(); }

	default List<AspectChamber<ShapeAspect>> shapeInputs() { return List.of(); }

	default List<AspectChamber<ShapeAspect>> shapeOutputs() { return List.of(); }

	default List<AspectChamber<FormAspect>> formInputs() { return List.of(); }

	default List<AspectChamber<FormAspect>> formOutputs() { return List.of(); }
}
