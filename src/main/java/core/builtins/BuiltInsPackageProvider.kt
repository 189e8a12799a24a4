package core.builtins

import core.descriptors.PackageProvider

/**
 * Adds no members to PackageProvider; it serves as a distinct type.
 */
interface BuiltInsPackageProvider : PackageProvider
