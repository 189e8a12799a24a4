package core.builtins

import core.descriptors.PackageFragmentProvider

/**
 * Adds no members to PackageFragmentProvider; it serves as a distinct type.
 */
interface BuiltInsPackageProvider : PackageFragmentProvider
