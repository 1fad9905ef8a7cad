package stubserver;

/**
 * The server replacement's ePub shelf: data/listEPub answers books.json's "epubs" (epubId,
 * epubTitle, epubUrl, epubCoverUrl). The files and covers they name are served from
 * stubs/stubserver/files; book 3's file has been withdrawn (its URL is under files/withdrawn/,
 * which holds nothing), so the server refuses its download with 404.
 */
final class BookRoutes {

    private BookRoutes() {
    }

    static void register(StubServer server) {
        server.route("data/listEPub", request -> server.array("epubs"));
    }
}
