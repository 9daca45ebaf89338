package unnamed;

import java.util.Map;

public interface ProtocolProcessor {
    void reset();
    /**
     * Handles one request with optional hints; may throw three checked exceptions.
     */
    ScanResult handle(ProtocolRequest request, Map<DecodeHintType, ?> hints) throws CachedException, DeviceException, ConnectionException;
}
