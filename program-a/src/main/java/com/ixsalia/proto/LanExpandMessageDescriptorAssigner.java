/*
 * Protobuf calls assignDescriptors with the built file descriptor, and this stores it in
 * LanExpandMessageEntity's static descriptor field.
 */
package com.ixsalia.proto;

import com.google.protobuf.Descriptors;

final class LanExpandMessageDescriptorAssigner implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
        @Override
        public com.google.protobuf.ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
            LanExpandMessageEntity.descriptor = root;
            return null;
        }
    }
