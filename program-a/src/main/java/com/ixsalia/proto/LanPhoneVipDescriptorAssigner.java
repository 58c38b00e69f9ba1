/*
 * When protobuf builds the file, assignDescriptors stores its root descriptor in
 * LanPhoneVipEntity's static descriptor field.
 */
package com.ixsalia.proto;

import com.google.protobuf.Descriptors;

final class LanPhoneVipDescriptorAssigner implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
    @Override
    public com.google.protobuf.ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
        LanPhoneVipEntity.descriptor = root;
        return null;
    }
}
