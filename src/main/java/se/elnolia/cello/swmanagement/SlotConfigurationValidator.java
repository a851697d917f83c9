package se.elnolia.cello.swmanagement;

import java.util.Arrays;
import java.util.List;

import se.elnolia.cello.equipment.MultipleSwAllocationsAllowed;
import se.elnolia.cello.mao.OperationNotAllowedException;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public class SlotConfigurationValidator {

	/**
	 * Checks if it is allowed for this SwAllocation to reserve the given MO
	 * 
	 * The reserve of a MO (slot) is not allowed if the Repertoires of this
	 * SwAllocation or of a reserving SwAllocation do not all have the same set
	 * of PiuTypes.
	 * 
	 * The reserve is allowed when a SwAllocation can be distinguished from the
	 * reserving SwAllocations by their PiuType sets, i.e. each reserving
	 * SwAllocation shall refer to a set of PiuTypes not referred to by the
	 * requesting SwAllocation (i.e. this SwAllocation).
	 * 
	 * 
	 * 
	 * @throws OperationNotAllowedException
	 */

	public static void checkIfAddSlotAllowed(
			MultipleSwAllocationsAllowed mo, SwAllocationMo swAllocation,
			Coordinator transactionCoordinator)
			throws OperationNotAllowedException, MoAccessException {

		ManagedObject[] reservingSwAllocations = mo
				.getSwAllocations(transactionCoordinator);

		if (reservingSwAllocations.length > 0) {

			if (!arePiuTypeSetsEqual(swAllocation, transactionCoordinator)) {
				throw new OperationNotAllowedException(
						"Reserve of MO "
								+ mo.getLocalDistinguishedName()
								+ " by SwAllocation "
								+ swAllocation
										.getLocalDistinguishedName()
								+ " failed. The Repertoires of the SwAllocation do not have the same PiuType set. This is only allowed when the MO to be reserved is not reserved by other SwAllocation(s).",
						swAllocation.getType());
			}

			for (int i = 0; i < reservingSwAllocations.length; i++) {

				if (!arePiuTypeSetsEqual(
						(SwAllocationMo) reservingSwAllocations[i],
						transactionCoordinator)) {
					throw new OperationNotAllowedException(
							"Reserve of MO "
									+ mo.getLocalDistinguishedName()
									+ " by SwAllocation "
									+ swAllocation
											.getLocalDistinguishedName()
									+ " failed. The MO is reserved by the SwAllocation "
									+ reservingSwAllocations[i]
											.getLocalDistinguishedName()
									+ ". "
									+ "The Repertoires of that SwAllocation do not have the same PiuType set, and hence the MO can not be reserved by other SwAllocation(s).",
							swAllocation.getType());
				}

				// SwAllocation needs to be distinguishable by options/piu
				// types, otherwise error
				if (!areFirstPiuTypeSetsDisjoint(swAllocation,
						(SwAllocationMo) reservingSwAllocations[i],
						transactionCoordinator)) {

					throw new OperationNotAllowedException(
							"Reserve of MO "
									+ mo.getLocalDistinguishedName()
									+ " by SwAllocation "
									+ swAllocation
											.getLocalDistinguishedName()
									+ " failed. The SwAllocation refers to PiuType(s) already included in reserving SwAllocation "
									+ reservingSwAllocations[i]
											.getLocalDistinguishedName(),
							swAllocation.getType());
				}
			}
		}
	}

	/***
	 * Checks if it is allowed for this SwAllocation to add the given Repertoire
	 * 
	 * The reserve of a Repertoire to a SwAllocation is not allowed if: The
	 * SwAllocation contains Mos reserved by several SwAllocations and the PiuType
	 * set of the Repertoire is different from the set of any Repertoire
	 * previously reserved by this SwAllocation (i.e. the introduction of this new
	 * Repertoire makes it impossible for a SwAllocation to know which Repertoire
	 * to use for a given Option).
	 * 
	 * The reserve of a Repertoire to a SwAllocation is not allowed if: The
	 * SwAllocation is allowed to reserve a MO in accordance with the "MO
	 * reservation rules", and after introducing the Repertoire to this SwAllocation
	 * it is possible for the SwAllocation to give an Option belonging to the
	 * Repertoire priority over an Option belonging to another Repertoire reserved
	 * by SwAllocations for the same Mo. (It is valid for the SwAllocation to
	 * reserve MOs reserved by other SwAllocations earlier since the SwAllocation is
	 * prepared to distinguish between different Repertoires).
	 * 
	 * @throws OperationNotAllowedException
	 */
	public static void checkIfAddRepertoireAllowed(
			RepertoireMo repertoire, SwAllocationMo swAllocation,
			Coordinator coordinator)
			throws OperationNotAllowedException, MoAccessException {

		ManagedObject[] referencedSlots = swAllocation
				.getSlotList(coordinator);

		boolean isMultipleSwAllocationAllowed = false;
		int i = 0;
		for (; i < referencedSlots.length; i++) {
			if (referencedSlots[i] instanceof MultipleSwAllocationsAllowed) {
				MultipleSwAllocationsAllowed msaa = (MultipleSwAllocationsAllowed) referencedSlots[i];
				if (msaa.getSwAllocations(coordinator).length > 1) {
					isMultipleSwAllocationAllowed = true;
					break;
				}
			}
		}

		if (isMultipleSwAllocationAllowed) {

			ManagedObject[] repertoireList = swAllocation
					.getRepertoireList(coordinator);
			// if reserved repertories: check if the piutypeset is the
			// same as the piutypeset of the other
			if (repertoireList.length > 0) {

				if (!arePiuTypeSetsEqual(repertoire,
						(RepertoireMo) repertoireList[0],
						coordinator)) {
					throw new OperationNotAllowedException(
							"Adding Repertoire "
									+ repertoire
											.getLocalDistinguishedName()
									+ " to SwAllocation "
									+ swAllocation
											.getLocalDistinguishedName()
									+ " failed. The PiuType set of the Repertoire has to be the same as for existing Repertoires reserved by this SwAllocation (valid when the slotList of the SwAllocation contains Mo(s) reserved by several SwAllocations).",
							swAllocation.getType());
				}
			} else {

				// if no repstored - check PiuTypes / repertories on other
				// slots (from other swAllocations)

				// start slot-check from slot "i": lower index is used as
				// simple SwAllocation, i.e. no limitation needed here
				for (int a = i; a < referencedSlots.length; a++) {

					if (referencedSlots[a] instanceof MultipleSwAllocationsAllowed) {
						MultipleSwAllocationsAllowed msaa = (MultipleSwAllocationsAllowed) referencedSlots[a];
						ManagedObject[] allocsMos = msaa
								.getSwAllocations(coordinator);
						for (int b = 0; b < allocsMos.length; b++) {
							if (!areFirstPiuTypeSetsDisjoint(
									(SwAllocationMo) allocsMos[b],
									repertoire, coordinator)) {
								throw new OperationNotAllowedException(
										"Adding Repertoire "
												+ repertoire
														.getLocalDistinguishedName()
												+ " to SwAllocation "
												+ swAllocation
														.getLocalDistinguishedName()
												+ " failed. PiuType(s) in the Repertoire are not unique for MO "
												+ referencedSlots[a]
														.getLocalDistinguishedName()
												+ ", but are included in Repertoires under SwAllocation "
												+ allocsMos[b]
														.getLocalDistinguishedName(),
										swAllocation.getType());
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Checks if two SwAllocations are disjoint R1 and R2 from two swAllocations
	 * are disjoint (=have no PiuTypes in common)
	 */
	private static boolean areFirstPiuTypeSetsDisjoint(SwAllocationMo swAllocation1,
			SwAllocationMo swAllocation2, Coordinator transactionCoordinator) throws MoAccessException {
		ManagedObject[] repertoires1 = swAllocation1
				.getRepertoireList(transactionCoordinator);
		ManagedObject[] repertoires2 = swAllocation2
				.getRepertoireList(transactionCoordinator);
		
		if (repertoires1.length > 0 && repertoires2.length > 0) {
			
			RepertoireMo r1Mo = (RepertoireMo) repertoires1[0];
			RepertoireMo r2Mo = (RepertoireMo) repertoires2[0];

			return arePiuTypeSetsDisjoint(r1Mo, r2Mo, transactionCoordinator);
		}
		
		// no repterories to check with 
		return true;
	}

	private static boolean arePiuTypeSetsDisjoint(RepertoireMo r1Mo,
			RepertoireMo r2Mo, Coordinator transactionCoordinator) throws MoAccessException {
		boolean isDisjoint = true;
		
		ManagedObject[] piuTypes1 = r1Mo.getPiuTypeList(transactionCoordinator);
		ManagedObject[] piuTypes2 = r2Mo.getPiuTypeList(transactionCoordinator);

		for (int i = 0; i < piuTypes1.length; i++) {
			for (int o = 0; o < piuTypes2.length; o++) {
				if (piuTypes1[i].equals(piuTypes2[o])) {
					isDisjoint = false;
				}
			}
		}

		return isDisjoint;
	}

	/**
	 * Checks if R1 from swAllocation and the given Repertoire are disjoint
	 * (=have no PiuTypes in common)
	 */
	private static boolean areFirstPiuTypeSetsDisjoint(SwAllocationMo swAllocation,
			ManagedObject repertoire, Coordinator transactionCoordinator) throws MoAccessException {
		ManagedObject[] repertoires = swAllocation
				.getRepertoireList(transactionCoordinator);

		if (repertoires.length > 0) {
		
			RepertoireMo r1Mo = (RepertoireMo) repertoires[0];
			RepertoireMo r2Mo = (RepertoireMo) repertoire;

			return arePiuTypeSetsDisjoint(r1Mo, r2Mo, transactionCoordinator);
		}
		
		// no repertoires to check with
		return true;
	}

	/**
	 * Checks if the piutypeset in all repertoires for this SwAllocation are equal
	 */
	private static boolean arePiuTypeSetsEqual(SwAllocationMo swAllocation,
			Coordinator transactionCoordinator) throws MoAccessException {
		boolean isEqual = true;
		ManagedObject[] repertoires = swAllocation
				.getRepertoireList(transactionCoordinator);
		if (repertoires.length > 1) {
			RepertoireMo r1Mo = (RepertoireMo) repertoires[0];
			int i = 1;
			for (; i < repertoires.length && isEqual; i++) {
				isEqual = arePiuTypeSetsEqual(
						(RepertoireMo) repertoires[i], r1Mo, transactionCoordinator);
			}
		}

		return isEqual;
	}

	/**
	 * Checks if two Repertoires have the same set of piutypes
	 */
	private static boolean arePiuTypeSetsEqual(RepertoireMo r1Mo,
			RepertoireMo r2Mo, Coordinator transactionCoordinator) throws MoAccessException {
		boolean isEqual = false;

		ManagedObject[] piuTypes1 = r1Mo.getPiuTypeList(transactionCoordinator);
		ManagedObject[] piuTypes2 = r2Mo.getPiuTypeList(transactionCoordinator);
		if (piuTypes1.length == piuTypes2.length) {
			List list1 = Arrays.asList(piuTypes1);
			List list2 = Arrays.asList(piuTypes2);

			if (list1.containsAll(list2) && list2.containsAll(list1)) {
				isEqual = true;
			}
		}

		return isEqual;
	}

}
