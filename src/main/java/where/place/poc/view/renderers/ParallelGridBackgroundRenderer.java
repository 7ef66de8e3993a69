/*
 * Turns one floor's source file (a PDF page, an SVG or a decodable bitmap) into square map tiles
 * and lays each tile on a GoogleMap as a ground overlay. display() cancels earlier work, then runs
 * a pool job that loads the file through readFile and schedules one job per tile in the floor's
 * tile rectangle. Each tile job reuses cached GroundOverlayOptions or draws a fresh bitmap with
 * TileGenerator, then posts the overlay to the main thread. Source handles, the option cache and
 * the tile counters are shared under threadSafe, and displayGeneration lets posted work from an
 * older display() drop itself.
 */
package where.place.poc.view.renderers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import com.caverock.androidsvg.SVG;
import where.place.poc.log.MyLog;
import where.place.poc.view.providers.FloorModelBridge;
import where.place.poc.view.providers.GoogleMapUtils;
import where.place.poc.view.providers.LatLngBounds;

public class ParallelGridBackgroundRenderer  {
    private static final int BASE_TILE_SIZE = 256;
    private Context mContext;
    private ParallelGridBackgroundRendererCallback mCallback;
    /**
     * Pixel edge of one tile bitmap: BASE_TILE_SIZE times mScale, so a scale of 3 gives 768.
     */
    private int mDimension;// 256 512 768 1024 ...
    private final int mScale;

    /**
     * Only the handle matching type is set by readFile: page and renderer for PDF, mSvgPicture for
     * SVG, totalBitmap for PNG_OR_JPG.
     */
    private PdfRenderer.Page page;
    private PdfRenderer renderer;
    private Picture mSvgPicture;
    private GoogleMap mMap;   private FloorModelBridge floorModel;
    private TileGenerator generator;
    /**
     * Tile overlay options kept across display() calls, keyed as floorId_tileX_tileY_zoom, so a
     * repeated floor and zoom skip drawing.
     */
    private HashMap<String, GroundOverlayOptions>foreGrounds= new HashMap<>();
    private HashMap<String, GroundOverlayOptions>backgGrounds= new HashMap<>();
    private Bitmap totalBitmap;
    private ExecutorService threadpool ;
    private  ArrayList<Future<?>> tasks = new ArrayList<>();
    /**
     * release() recycles every bitmap held here and then empties the map.
     */
    private HashMap<String,Bitmap> caches = new HashMap<>() ;

    private State state = State.DESTROYED;
    private ArrayList<GroundOverlay> currentGroundOverlays = new ArrayList<>();
    private Image type = Image.UNKNOWN;
    /**
     * Lock guarding type, the source handles, foreGrounds and the numberTask/totalTask/startTime
     * counters, which pool threads and the main thread all touch.
     */
    private Object threadSafe = new Object();
    private Handler uiThread ;
    /**
     * Every runnable posted through runOnUI, kept so clear() can remove the ones that have not run
     * yet.
     */
    private ArrayList<Runnable> uiTasks  = new ArrayList<>();
    private  int numberTask = 0;
    /**
     * Raised by each display(); jobs capture the value they started with and quit once it differs,
     * so late results from a replaced display are dropped.
     */
    private volatile int displayGeneration = 0;
    /**
     * Stays -1 until the tile count is known, so numberTask, which starts at 0, cannot match it
     * early.
     */
    private  int totalTask = -1;
    private long startTime = 0;

    public ParallelGridBackgroundRenderer(Context context, ParallelGridBackgroundRendererCallback mCallback) {
        // One worker per available processor runs the outer display job and every tile job.
        threadpool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        uiThread = new Handler(Looper.getMainLooper());
        mContext = context;
        this.mCallback = mCallback;
        state = State.INITED;

        // Density bucket relative to 160 dpi, rounded: 420 dpi gives 2.625, which rounds to 3.
        mScale = Math.round(mContext.getResources().getDisplayMetrics().densityDpi / 160.0f);
        mDimension  = BASE_TILE_SIZE * mScale;
    }


    /**
     * Shows the floor at one zoom level: earlier jobs and overlays are cleared first, and the
     * source file is reloaded only when the floor changed or nothing is loaded.
     */
    public void display(GoogleMap googleMap, FloorModelBridge floor, int zoom,float z_index) {
           clear();
           // For the same floor the decoded source is kept, and readFile then returns at once.
           if(isSame(floor) == false ||type == Image.UNKNOWN){
               dispose();
           }
           state = State.DISPLAYED;
           mMap = googleMap;
           floorModel = floor;
           // Captured by every job and UI post created below; a later display() call makes them
           // stale.
           int generation = ++displayGeneration;
           synchronized (threadSafe){
               numberTask = 0;
               totalTask = -1;
               startTime = System.currentTimeMillis();
           }

          // File loading and tile-rect math run off the main thread; the tile jobs are scheduled
          // from inside this job.
          schedule(()->{
              readFile();
              Rect rectInTiles = GoogleMapUtils.getRectInTiles(floor.getTop_left_lat(),
                      floor.getTop_left_lng(),
                      floor.getBottom_right_lat(),
                      floor.getBottom_right_lng(),
                      zoom);
              synchronized (threadSafe){
                  // A newer display() has already started, so this one schedules no tiles.
                  if(generation != displayGeneration) return;
                  numberTask = 0;
                  // The tile rect is inclusive on both ends: left 10, right 12, top 5, bottom 6
                  // gives (2+1)*(1+1) = 6 tiles.
                  totalTask = (rectInTiles.width() +1)* (rectInTiles.height()+1);
                  MyLog.d("totalTask = "+totalTask);
              }
              for (int x = rectInTiles.left; x <= rectInTiles.right; x++) {
                   for (int y= rectInTiles.top; y <= rectInTiles.bottom; y++) {
                       // Copies of the loop variables, because the lambda below needs effectively
                       // final values.
                       int tileX = x;
                       int tileY =y;
                       schedule(()->{
                            synchronized (threadSafe){
                                // Cache hit: the stored options are reused, with only their zIndex
                                // updated to this call's value.
                                if( foreGrounds.containsKey(floor.getFloorId()+"_"+tileX+"_"+tileY+"_"+zoom)){
                                    GroundOverlayOptions mGroundOverlayOptions = foreGrounds.get(floor.getFloorId()+"_"+tileX+"_"+tileY+"_"+zoom);
                                    mGroundOverlayOptions.zIndex(z_index);
                                    // GoogleMap may only be changed on the main thread, so the
                                    // overlay is added there.
                                    runOnUI(()->{
                                        if(generation != displayGeneration) return;
                                        if(isSame(floor)&&state ==State.DISPLAYED){
                                            try {
                                                GroundOverlay groundOverlay = mMap.addGroundOverlay(mGroundOverlayOptions);
                                                currentGroundOverlays.add(groundOverlay);
                                            }
                                            catch (Exception e){

                                            }
                                        }
                                        // The tile is counted even when its overlay was not added,
                                        // so the total can still be reached and onCompleted fires
                                        // exactly when the last tile is counted.
                                        synchronized (threadSafe){
                                            numberTask++;
                                            MyLog.d("number Task "+numberTask+" totalTask "+totalTask);
                                            if(totalTask == numberTask){
                                                mCallback.onCompleted();
                                                MyLog.d(ParallelGridBackgroundRenderer.class+" render at "+(System.currentTimeMillis()-startTime));
                                            }
                                        }
                                    });
                                    return;
                                }
                            }
                           try {
                               // A fresh TileGenerator per job gives each tile its own bitmap, so
                               // parallel jobs never draw into a shared one.
                               Bitmap tileBitmap = new TileGenerator().getTileImageData(tileX, tileY, zoom);
                               // Null comes from a source type of UNKNOWN; the job returns without
                               // posting anything.
                               if(tileBitmap == null){
                                   MyLog.d("draw "+tileX+"_"+tileY+" when reset or destroy display");
                                   return;
                               }
                               // Geographic bounds of this tile at this zoom, used to place the
                               // overlay exactly over it.
                               LatLngBounds mBounds = GoogleMapUtils.boundsOfTile(tileX, tileY,zoom);
                               GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions()
                                       .image(BitmapDescriptorFactory.fromBitmap(tileBitmap))
                                       .zIndex(z_index)
                                       .positionFromBounds(mBounds.convertGoogleBounds())
                                       .bearing(0);
                               synchronized (threadSafe){
                                   // Stored before posting, so a later display of the same floor
                                   // and zoom takes the cache-hit path above.
                                   foreGrounds.put(floor.getFloorId()+"_"+tileX+"_"+tileY+"_"+zoom,groundOverlayOptions);
                               }

                               runOnUI(()->{
                                   if(generation != displayGeneration) return;
                                   if(isSame(floor)&&state==State.DISPLAYED){
                                       try {
                                           GroundOverlay groundOverlay = mMap.addGroundOverlay(groundOverlayOptions);
                                           currentGroundOverlays.add(groundOverlay);
                                       }
                                       catch (Exception e){

                                       }
                                   }
                                   synchronized (threadSafe){
                                       numberTask++;
                                       MyLog.d("number Task "+numberTask+" totalTask "+totalTask);
                                       if(totalTask == numberTask){
                                           mCallback.onCompleted();
                                           MyLog.d(ParallelGridBackgroundRenderer.class+" render at "+(System.currentTimeMillis()-startTime));

                                       }
                                   }

                               });

                           }catch (Exception e){
                               // A failed tile still counts toward totalTask on the main thread,
                               // so onCompleted can fire once all the other tiles are done.
                               MyLog.d("draw "+tileX+"_"+tileY+" failed "+e.getMessage());
                               runOnUI(()->{
                                   if(generation != displayGeneration) return;
                                   synchronized (threadSafe){
                                       numberTask++;
                                       if(totalTask == numberTask){
                                           mCallback.onCompleted();
                                       }
                                   }
                               });
                               // Rethrowing makes the pool's Future for this job finish
                               // exceptionally.
                               throw new RuntimeException(tileX+" "+tileY+" "+e.getMessage());

                           }


                       });
                   }
               }

           });
    }
    /**
     * Posting and recording happen under one lock, so clear() cannot miss a runnable that is
     * posted while it runs.
     */
    private void runOnUI(Runnable runnable){
        synchronized (uiTasks) {
            uiThread.post(runnable);
            uiTasks.add(runnable);
        }

    }
    /**
     * The Future is kept so clear() can cancel the job later.
     */
    private void schedule(Runnable runnable){
        synchronized (tasks) {
            tasks.add(threadpool.submit(runnable));
        }
    }

    /**
     * Order matters: clear() cancels jobs and overlays, shutdownNow() interrupts workers, and
     * release() then frees sources. The pool takes no new jobs afterwards, so display() must not
     * be called again.
     */
    public void onDestroy() {
        clear();
        threadpool.shutdownNow();
        release();
        state = State.DESTROYED;
    }

    /**
     * Runs under threadSafe so no tile job can be reading a source while it is freed.
     */
    private void release() {
        synchronized (threadSafe){
            for(String key: caches.keySet()){
                caches.get(key).recycle();
            }
            caches.clear();
            dispose();
        }
    }

    /**
     * cancel(true) interrupts running jobs, and removeCallbacks drops posts not yet run. Overlays
     * are removed here directly, so this must be called on the main thread.
     */
    private void clear() {
          synchronized (tasks){
              for(Future<?> task: tasks){
                  task.cancel(true);
              }
              tasks.clear();
          }
          synchronized (uiTasks) {
              for (Runnable runnable: uiTasks ){
                  uiThread.removeCallbacks(runnable);
              }
              uiTasks.clear();
          }
          for (GroundOverlay groundOverlay: currentGroundOverlays ){
              groundOverlay.remove();
          }
          currentGroundOverlays.clear();
          state = State.IDLE;
    }

    /**
     * Compares floor ids; any exception, such as no floor stored yet before the first display(),
     * yields false.
     */
    public boolean isSame(FloorModelBridge floorModel) {
       try {
           if (floorModel.getFloorId() == this.floorModel.getFloorId()) {
               return true;
           } else {
               return false;
           }
       }
       catch (Exception e){
           return false;
       }
    }

    /**
     * Tries the file as a PDF, then as an SVG, then as a bitmap, and the first success sets type.
     * BitmapFactory.decodeFile returns null rather than throwing on an undecodable file, which
     * leaves type PNG_OR_JPG with a null totalBitmap, so tiles then carry only the border and
     * label.
     */
    public void readFile() {
        synchronized (threadSafe) {

            // A source is already loaded for the current floor.
            if(type!=Image.UNKNOWN){
                MyLog.d("no need read file because same Flooor "+floorModel.getFloorId());
                return;
            }
            File file = new File(floorModel.getSvgLocalPath());  //imagePath
            MyLog.d("read "+file);
            try {
                ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                PdfRenderer renderer;
                try {
                    renderer = new PdfRenderer(descriptor);
                } catch (Exception pdfError) {
                    // Closes the descriptor when the PDF cannot be parsed, then rethrows so the
                    // SVG attempt runs.
                    descriptor.close();
                    throw pdfError;
                }
                this.renderer = renderer;
                // Only the first page is ever rendered.
                this.page = renderer.openPage(0);
                type = Image.PDF;
            }
            catch (Exception e){
                try (FileInputStream in = new FileInputStream(file)) {
                    mSvgPicture = SVG.getFromInputStream(in).renderToPicture();
                    type = Image.SVG;
                }
                catch (Exception z){
                    try {
                        totalBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        type = Image.PNG_OR_JPG;
                    }
                    catch (Exception x){
                        type = Image.UNKNOWN;
                    }
                }
            }
        }
    }
    /**
     * Frees whatever the current type holds and resets type to UNKNOWN, so the next readFile loads
     * again.
     */
    public void dispose(){
        synchronized (threadSafe) {
            switch (type) {
                case PDF:
                    if (this.renderer != null) {
                        // The open page is closed before the renderer that owns it.
                        this.page.close();
                        this.renderer.close();
                        this.renderer = null;
                        this.page = null;
                    }
                    break;
                case SVG:// SVG: nothing to release
                    break;
                case PNG_OR_JPG :
                    if (totalBitmap != null) {
                        totalBitmap.recycle();
                        totalBitmap = null;
                    }
                    break;
                case UNKNOWN:
                    break;
            }
            type = Image.UNKNOWN;
        }
    }
    enum State  {
        INITED,    IDLE,  DISPLAYED,  DESTROYED,
    }

    /**
     * Inner class, so it reads the outer floorModel, type and source handles, always under
     * threadSafe.
     */
    public class TileGenerator {
        private Bitmap mBitmap ;
        public TileGenerator() {
            mBitmap = Bitmap.createBitmap(mDimension, mDimension, Bitmap.Config.ARGB_8888);
        }

        /**
         * Draws one tile: a border and a coordinate label, then the part of the source image that
         * falls inside this tile. Tiles are treated as one stitched picture that spans the floor's
         * tile rect. The method finds where this tile and the image overlap in that picture and
         * maps the matching region of the source onto the tile. It returns null only for an
         * UNKNOWN type.
         */
        public Bitmap getTileImageData(int currentTileX, int currentTileY, int currentZoom) throws Exception {

            // Wipes the previous contents.
            mBitmap.eraseColor(Color.TRANSPARENT);
            Canvas mCanvas = new Canvas(mBitmap);

            double top_left_lat =floorModel.getTop_left_lat();
            double top_left_lng = floorModel.getTop_left_lng();
            double bottom_right_lat = floorModel.getBottom_right_lat();
            double bottom_right_lng =floorModel.getBottom_right_lng();
            Rect currentRectInTile = GoogleMapUtils.getRectInTiles( top_left_lat,  top_left_lng, bottom_right_lat,   bottom_right_lng,  currentZoom) ;

            Matrix matrix = null;
            // Tiles outside the floor's tile rect get no border, label or image, and come back
            // fully transparent.
            if( currentTileX>=currentRectInTile.left && currentTileX<= currentRectInTile.right  && currentTileY>=currentRectInTile.top && currentTileY<= currentRectInTile.bottom){


                // 画出边框
                Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // The default stroke width of 0 draws a one-pixel hairline border along the tile
                // edge.
                rectPaint.setStyle(Paint.Style.STROKE);
                mCanvas.drawRect(0, 0, mDimension, mDimension, rectPaint);



                String tileText = "(" + currentTileX + ", " + currentTileY + ")";
                String tileZoomText = "zoom = " + currentZoom;
                Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                textPaint.setTextAlign(Paint.Align.CENTER);
                // The text size follows mScale so labels look the same size on every density.
                textPaint.setTextSize(18 * mScale);
                // 画出 tile_X,tile_Y 二维坐标
                mCanvas.drawText(tileText, mDimension/2, mDimension/2 , textPaint);
                mCanvas.drawText(tileZoomText, mDimension/2, mDimension*2/3 , textPaint);

                 int destinationInSourceX = 0;
                 int destinationInSourceY = 0;

                 // Reads the source size under the lock, because dispose() may run at the same
                 // time. A missing handle returns the tile with only its border and label.
                 synchronized (threadSafe){
                     switch (type) {
                         case PDF:
                             if (page == null) return mBitmap;
                             destinationInSourceX =  page.getWidth();
                             destinationInSourceY =  page.getHeight();
                             break;
                         case SVG:
                             if (mSvgPicture == null) return mBitmap;
                             destinationInSourceX = mSvgPicture.getWidth();
                             destinationInSourceY = mSvgPicture.getHeight();
                             break;
                         case PNG_OR_JPG:
                             if (totalBitmap == null) return mBitmap;
                             destinationInSourceX = totalBitmap.getWidth();
                             destinationInSourceY = totalBitmap.getHeight();
                             break;
                         case UNKNOWN:
                             // The bitmap is recycled before returning null, so this generator
                             // cannot be used again.
                             mBitmap.recycle();
                             return null;
                     }
                 }

                double total_source_width_m = Math.abs(top_left_lng - bottom_right_lng);
                double total_source_height_m = Math.abs(top_left_lat - bottom_right_lat);
                // Margins are indexed left [0], top [1], right [2] and bottom [3], as used below,
                // in the same units as calculateBounds, whose result holds height at [0] and width
                // at [1].
                double[] margins = GoogleMapUtils.calculateMargins(top_left_lat,
                        top_left_lng,
                        bottom_right_lat,
                        bottom_right_lng,
                        currentZoom);
                double[] total_width_and_height = GoogleMapUtils.calculateBounds(top_left_lat,
                        top_left_lng,
                        bottom_right_lat,
                        bottom_right_lng,
                        currentZoom);

                // Pixels per bounds unit along x: the tile rect's pixel width over the total
                // width. For example, 3 tiles of 768 over a width of 1.5 gives 1536.
                double equals_pixel_num_in_x = (currentRectInTile.width() + 1) * 1.0d * mDimension * 1.0 / total_width_and_height[1];
                double equals_pixel_num_in_y = (currentRectInTile.height() + 1) * 1.0d * mDimension * 1.0 / total_width_and_height[0];


                // Pixel width left for the image once the left and right margins are removed.
                double sourceEquals_pixel_num_in_x_without_Margins = (currentRectInTile.width() + 1) * mDimension- (margins[0] +margins[2]) * equals_pixel_num_in_x;
                double sourceEquals_pixel_num_in_y_without_Margins =  (currentRectInTile.height() + 1) * mDimension - (margins[1] + margins[3]) * equals_pixel_num_in_y;
                double margin_left_pixels =  margins[0] * equals_pixel_num_in_x;
                double margin_top_pixels = margins[1] * equals_pixel_num_in_y;
                double margin_right = margins[2];

                // Source units per stitched pixel vertically: a page 1000 high over 500 pixels
                // gives 2.
                double factorJudge = destinationInSourceY/sourceEquals_pixel_num_in_y_without_Margins;

                // Top-left of this tile within the stitched picture.
                double destinationInTileX = (currentTileX - currentRectInTile.left) * mDimension;
                double destinationInTileY = (currentTileY - currentRectInTile.top) * mDimension;
                double factorJudgeX = destinationInSourceX/sourceEquals_pixel_num_in_x_without_Margins;
                // 瓦片的位置

                double sourceImageLeftInTile = margin_left_pixels;//pdf切除边框之后的图像,图像左距离tile左边的距离
                double sourceImageTopInTile = margin_top_pixels;//pdf切除边框之后的图像,图像顶部距离tile顶边的距离

                RectF destinationInTileRectF = new RectF((float) (destinationInTileX) , (float) (destinationInTileY) , (float) (destinationInTileX+mDimension) , (float) (destinationInTileY+mDimension));

                // The image's rectangle in the same stitched pixel space as
                // destinationInTileRectF.
                RectF sourceImageInTileRectF = new RectF((float) (sourceImageLeftInTile), (float) (sourceImageTopInTile), (float)(  sourceImageLeftInTile+ sourceEquals_pixel_num_in_x_without_Margins) , (float) (sourceImageTopInTile + sourceEquals_pixel_num_in_y_without_Margins));

                // Null means this tile does not overlap the image, so matrix stays null and
                // nothing is drawn over the label.
                RectF intersectionRectF = GoogleMapUtils.findIntersection(destinationInTileRectF,sourceImageInTileRectF);
                if(intersectionRectF !=null){
                    // The overlap relative to the image's top-left corner.
                    RectF  sourceImageinRectF= new RectF((float) (intersectionRectF.left  - sourceImageLeftInTile) ,
                            (float)(intersectionRectF.top - sourceImageTopInTile),
                            (float)(intersectionRectF.right - sourceImageLeftInTile),
                            (float) (intersectionRectF.bottom - sourceImageTopInTile));

                    RectF inRectF = new RectF((float)((sourceImageinRectF.left - sourceImageinRectF.centerX()) * factorJudgeX + destinationInSourceX/2),
                            (float)((sourceImageinRectF.top - sourceImageinRectF.centerY()) * factorJudge + destinationInSourceY/2),
                            (float)((sourceImageinRectF.right -  sourceImageinRectF.centerX()) * factorJudgeX + destinationInSourceX/2),
                            (float) ((sourceImageinRectF.bottom -  sourceImageinRectF.centerY()) * factorJudge + destinationInSourceY/2 )) ;


                    // The same overlap in source units. Example: margin_left 100, tile column 1 at
                    // 768, image 2000 wide: overlap x 768..1536, relative x 668..1436, factor 2
                    // gives source x 1336..2872.
                    RectF  singleTileInScaleImage= new RectF((float) (sourceImageinRectF.left  * factorJudgeX),
                            (float)(sourceImageinRectF.top  * factorJudge),
                            (float)(sourceImageinRectF.right  * factorJudgeX),
                            (float)(sourceImageinRectF.bottom  * factorJudge));

                    // The overlap in this tile's own pixels; in the example, 0..768.
                    RectF  singleTileInDistination= new RectF((float) (intersectionRectF.left  - destinationInTileX) ,
                            (float)(intersectionRectF.top - destinationInTileY),
                            (float)(intersectionRectF.right - destinationInTileX),
                            (float) (intersectionRectF.bottom - destinationInTileY));

                    RectF pdfRectF = new RectF( 0,0,destinationInSourceX ,destinationInSourceY );


                     // Both quads are axis-aligned rectangles, so the matrix is only a scale plus
                     // a translation, mapping the source region onto the tile region.
                     matrix = new Matrix();

                    //Calculate a tranformation between them:
                    matrix.setPolyToPoly(new float[]{
                                    singleTileInScaleImage.left, singleTileInScaleImage.top,
                                    singleTileInScaleImage.right, singleTileInScaleImage.top,
                                    singleTileInScaleImage.right, singleTileInScaleImage.bottom,
                                    singleTileInScaleImage.left, singleTileInScaleImage.bottom},
                            0, //source index
                            new float[]{
                                    //destination corners:
                                    singleTileInDistination.left, singleTileInDistination.top,
                                    singleTileInDistination.right, singleTileInDistination.top,
                                    singleTileInDistination.right, singleTileInDistination.bottom,
                                    singleTileInDistination.left, singleTileInDistination.bottom},
                            0, //dest index
                            4);
                }

               }
               // 绘制地图内容

            if(matrix!=null) {
                // Locked so dispose() cannot close the page or recycle the bitmap mid-draw.
                synchronized (threadSafe) {
                    switch (type) {
                        case PDF:
                            if (page != null) {
                                page.render(mBitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                            }
                            break;
                        case SVG:
                            if (mSvgPicture != null) {
                                // The matrix is set on the canvas, because Picture.draw takes no
                                // matrix.
                                mCanvas.setMatrix(matrix);
                                mSvgPicture.draw(mCanvas);
                            }
                            break;
                        case PNG_OR_JPG:
                            if (totalBitmap != null) {
                                mCanvas.drawBitmap(totalBitmap, matrix, null);
                            }
                            break;
                        case UNKNOWN:
                            mBitmap.recycle();
                            return null;
                    }
                }
            }
            // Returns this generator's own bitmap, which the caller wraps into the overlay
            // options.
            return mBitmap;
        }




    }



    /**
     * onCompleted is called on the main thread once all tiles of the current display have been
     * counted.
     */
    public interface ParallelGridBackgroundRendererCallback {
        void onCompleted(  );
    }
    /**
     * Which kind of source readFile managed to load.
     */
    enum  Image{
        UNKNOWN,  PNG_OR_JPG, SVG, PDF

    }
}
