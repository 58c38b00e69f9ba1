/*
 * Empty package-private class with no members.
 */
package com.ixsalia.repair;

class RepairStub {}
